package lt.solvilor.app.data
